package com.hyphenate.chat;

/**
 * Stand-in for the Easemob IM SDK: the options the client is set going with. The app takes the
 * defaults and this stand-in has none to set.
 */
public class EMOptions {
}
