package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

/**
 * Holds a text label and an enabled flag given to the constructor and exposed through two getters.
 */
public class OptionItem
{
    String text;
    boolean enabled;

    public OptionItem(String text, boolean enabled)
    {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
