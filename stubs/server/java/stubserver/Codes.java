package stubserver;

/**
 * Response codes. "000" is success (Precondition.checkSuccess); the others are the codes the app
 * reacts to, plus generic refusals whose message the app shows.
 */
final class Codes {
    static final String OK = "000";
    /** Unknown or absent token: DefaultObserver turns it into the re-login prompt. */
    static final String TOKEN_EXPIRED = "0011111100000001";
    /** Wrong account or password at login. */
    static final String LOGIN_FAILED = "0011111100000002";
    /** Generic refusal; the app shows the message. */
    static final String FAIL = "0011111100009999";
    /** Submitting an order the shop's money can't cover: the app opens OrderPayActivity. */
    static final String NO_MONEY = "0011611100030003";
    /** Stock short for an order's lines. */
    static final String NO_STOCK = "0011611100030002";
    /** Order lines that can't be ordered; data.records names them. */
    static final String BAD_GOODS = "0011611100050011";
    /** The order promotion the order refers to is no longer in force: the app reloads promotions. */
    static final String PROMO_CHANGED = "00116111000900001";

    private Codes() {
    }
}
