package menu;

/** Whether the reader's menu is shown, and whether it is still sliding in or out. */
public class ReadMenuController {
    private boolean showing;
    private boolean animating;

    public boolean isShowing() {
        return showing;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }
}
