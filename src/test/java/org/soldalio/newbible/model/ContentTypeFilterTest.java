package org.soldalio.newbible.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContentTypeFilterTest {

    /**
     * Settings stores name() and reads it back; nothing stored shows all books.
     */
    @Test
    public void storedNameReadsBackAndEmptyGivesAll() {
        // Looping over values() also covers constants added later.
        for (ContentTypeFilter filter : ContentTypeFilter.values()) {
            // Every constant must survive a round trip through its name.
            assertEquals(filter, ContentTypeFilter.parseValue(filter.name()));
        }
        assertEquals(ContentTypeFilter.ALL, ContentTypeFilter.parseValue(""));
    }
}
