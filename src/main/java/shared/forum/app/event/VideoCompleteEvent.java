package shared.forum.app.event;

import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;

/** Posted on the app bus when a list video has played to its end. */
public class VideoCompleteEvent {
    /**
     * The video that played to its end.
     */
    public final InfoFlowVideoEntity entity;

    public VideoCompleteEvent(InfoFlowVideoEntity entity) {
        this.entity = entity;
    }
}
