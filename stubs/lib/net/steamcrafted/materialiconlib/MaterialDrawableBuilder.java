package net.steamcrafted.materialiconlib;

/**
 * Stand-in for materialiconlib's MaterialDrawableBuilder (served by no registry here): only the
 * icon names the app uses. No icon font is shipped; MaterialIconView draws each as a plain shape.
 */
public class MaterialDrawableBuilder {
    /**
     * No with(), setIcon() or build(): no drawable can be made here.
     */
    public enum IconValue {
        ACCOUNT_PLUS, ACCOUNT_SWITCH, BOOK, BULLHORN, CALENDAR_TEXT, CALENDAR_TODAY, CAMERA_ENHANCE,
        CLIPBOARD_ACCOUNT, CLOSE_CIRCLE_OUTLINE, CREDIT_CARD, EARTH, FILE_DOCUMENT_BOX, FINANCE,
        FOLDER_PLUS, GAVEL, HEART, INFORMATION, KEY, LINK, LOCK, MAGNIFY_PLUS_OUTLINE, MAP_MARKER,
        MESSAGE_TEXT, PHONE, PLUS_CIRCLE, POWER, SYNC, TAG, TAG_HEART, TIMER, WALLET
    }
}
