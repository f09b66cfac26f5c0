package lib.app.common.ui.tab;

/** The look of a tab strip's tabs. */
public class TabDecoration {
}
