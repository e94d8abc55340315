/*
 * A single-method callback that takes one untyped action object.
 */
package com.melbelia.lighthouse.content;

public interface CommunityTopicAction {
    void action(final Object action);
}
