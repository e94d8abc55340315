/*
 * Inherits all its behavior from JPush's JCommonService, adding no members.
 */
package com.melbelia.lighthouse.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
