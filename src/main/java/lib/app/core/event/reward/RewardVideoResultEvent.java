package lib.app.core.event.reward;

/** Posted when the reward video page closes: resultCode 1 watched, 2 failed, 0 left before either. */
public class RewardVideoResultEvent {
    private final int resultCode;
    private final String nonce;
    private final String wapTag;

    /**
     * Values are kept as given; a resultCode other than 0, 1 or 2 is not rejected.
     */
    public RewardVideoResultEvent(int resultCode, String nonce, String wapTag) {
        this.resultCode = resultCode;
        this.nonce = nonce;
        this.wapTag = wapTag;
    }

    public int getResultCode() { return resultCode; }

    public String getNonce() { return nonce; }

    public String getWapTag() { return wapTag; }
}
