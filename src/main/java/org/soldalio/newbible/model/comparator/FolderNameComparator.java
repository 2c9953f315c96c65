/*
 * Orders folders by title after passing each title through TextDBService.getNormalizeWord, so
 * normalized forms are compared, not raw titles.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.TextDBService;

public class FolderNameComparator implements Comparator<Folder> {

    @Override
    public int compare(Folder t0, Folder t1) {
        return TextDBService.getNormalizeWord(t0.getTitle())
                .compareTo(TextDBService.getNormalizeWord(t1.getTitle()));
    }
}
