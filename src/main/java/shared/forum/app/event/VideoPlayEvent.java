package shared.forum.app.event;

import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;

/** Posted on the app bus when a list video starts playing. */
public class VideoPlayEvent {
    /**
     * The video that started playing.
     */
    public final InfoFlowVideoEntity entity;

    public VideoPlayEvent(InfoFlowVideoEntity entity) {
        this.entity = entity;
    }
}
