/*
 * Enum with four constants; ordinals 0 to 3 follow the order MOZAYEDE, MONAGHESE, ESTELAMBAHA,
 * ADS.
 */
package net.privovio.tender.enums;

public enum tendertype {
    MOZAYEDE,
    MONAGHESE,
    ESTELAMBAHA,
    ADS
}
