/*
 * Handles a click on a post's mentioned user by opening that user's PersonalActivity, unless the
 * current activity was already opened for the same user.
 */
package com.melbelia.lighthouse.content.action;

import android.app.Activity;

import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.content.CommunityTopicAction;
import com.melbelia.lighthouse.content.model.PostMeta;

public class PostPersonalAction implements CommunityTopicAction {

    private Activity context;

    private PostPersonalAction() {
    }

    public PostPersonalAction(Activity context) {
        this.context = context;
    }

    public void action(Object data) {
        if (data == null)
            return;
        PostMeta postMeta = (PostMeta) data;
        if (postMeta.getAtUserId() == null)
            return;
        // The current id comes from this activity's intent and defaults to 0; with USER_ID_LONG 42
        // and an at-user id of 42, nothing launches.
        int userId = Long.valueOf(context.getIntent().getLongExtra("USER_ID_LONG", 0)).intValue();
        if (userId == postMeta.getAtUserId().intValue())
            return;
        PersonalActivity.launch(context, postMeta.getAtUserId(), true);
    }

}
