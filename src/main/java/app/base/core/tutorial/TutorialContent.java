package app.base.core.tutorial;

/**
 * One tutorial page: its image and its title and text string resources.
 */
public final class TutorialContent {
    public final int drawableId;
    public final int title;
    public final int text;

    public TutorialContent(int drawableId, int title, int text) {
        this.drawableId = drawableId;
        this.title = title;
        this.text = text;
    }
}
