package vellatec.android.oninterface;

/**
 * Button tap inside a popup window made by PopupWindowFactory.
 */
public interface PopupwindowButtonListener {
    void buttonClick();
}
