/*
 * Opens TopicDetailActivity for a clicked topic string, skipping empty topics and the topic that
 * the current activity already shows.
 */
package com.melbelia.lighthouse.content.action;

import android.app.Activity;

import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.content.CommunityTopicAction;
import com.melbelia.lighthouse.utils.StringUtil;

public class PostTopicAction implements CommunityTopicAction {

    private Activity context;

    private PostTopicAction() {
    }

    public PostTopicAction(Activity context) {
        this.context = context;
    }

    public void action(Object data) {
        if (data == null)
            return;
        String topic = (String) data;
        if (StringUtil.isEmpty(topic))
            return;
        // The extra may be absent; the emptiness check runs before equals, so a screen without
        // TOPIC_STRING launches any non-empty topic.
        String contextTopic = context.getIntent().getStringExtra("TOPIC_STRING");
        if (!StringUtil.isEmpty(contextTopic) && contextTopic.equals(topic))
            return;
        TopicDetailActivity.launch(context, topic, true);
    }
}
