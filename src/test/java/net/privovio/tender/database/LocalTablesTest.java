/*
 * Checks the Db_Fav and Db_Seen tables directly over one DbHandler, without any screen. Every
 * lookup, list and delete is keyed on the tender kind as well as the id, so the same id under
 * another kind is treated as absent.
 */
package net.privovio.tender.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_fav;
import net.privovio.tender.model.model_seen;
import net.privovio.tender.model.model_tender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guest's local tables: favourite tenders and seen rows, kept apart by tender kind. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    private final DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());

    /**
     * Every favourite built here has the kind MONAGHESE; only the id and title differ.
     */
    private static model_fav fav(int id, String title) {
        model_fav f = new model_fav();
        f.id_etender = id;
        f.title = title;
        f.company = "co";
        f.country = "Tehran";
        f.date = "1405/09/25";
        f.date_asnad = "1405/10/01";
        f.type = String.valueOf(tendertype.MONAGHESE);
        return f;
    }

    @Test
    public void favouritesAreKeptPerKindNewestFirstAndDeleted() {
        Db_Fav favs = new Db_Fav(db);
        // Insert must return a value above zero for each new row.
        assertTrue(favs.Insert(fav(7, "first")) > 0);
        assertTrue(favs.Insert(fav(9, "second")) > 0);

        assertEquals("first", favs.Select_By_id_etender(7, tendertype.MONAGHESE).title);
        // The same id under another kind is not found.
        assertNull(favs.Select_By_id_etender(7, tendertype.MOZAYEDE));

        // GetAll returns model_tender objects, whose id is a String.
        List<model_tender> all = favs.GetAll(tendertype.MONAGHESE);
        assertEquals(2, all.size());
        // The newest favourite comes first: 9 was inserted after 7.
        assertEquals("9", all.get(0).id);
        assertEquals("Tehran", all.get(1).country);
        assertTrue(favs.GetAll(tendertype.ESTELAMBAHA).isEmpty());

        // A delete under the wrong kind returns false and leaves the row in place.
        assertFalse(favs.Delete("7", tendertype.MOZAYEDE));
        assertTrue(favs.Delete("7", tendertype.MONAGHESE));
        assertNull(favs.Select_By_id_etender(7, tendertype.MONAGHESE));
    }

    @Test
    public void seenRowsAreFoundByIdAndKind() {
        Db_Seen seen = new Db_Seen(db);
        model_seen m = new model_seen();
        m.MId = 12;
        m.Type = String.valueOf(tendertype.MOZAYEDE);
        seen.Insert(m);

        // A seen row matches only when both its id and its kind match.
        assertNotNull(seen.Select(12, tendertype.MOZAYEDE));
        assertNull(seen.Select(12, tendertype.MONAGHESE));
        assertNull(seen.Select(13, tendertype.MOZAYEDE));
    }
}
