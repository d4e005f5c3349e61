/*
 * A share-button listener that inherits all of its click handling from MainMenuClickListener,
 * passing the activity up unchanged.
 */
package teldevio.musicvideomaster.videostatusmaker.magicaleffectmaster;

/**
 * Share button: the same action as the menu button, MainActivity.shareImage.
 */
class MainShareClickListener extends MainMenuClickListener
{

    MainShareClickListener(MainActivity mainactivity)
    {
        super(mainactivity);
    }
}
