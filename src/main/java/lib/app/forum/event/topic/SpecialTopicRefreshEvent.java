package lib.app.forum.event.topic;

/** Posted on the app bus to reload the special-topic lists from their first page. */
public class SpecialTopicRefreshEvent {
}
