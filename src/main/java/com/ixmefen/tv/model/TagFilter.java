/*
 * Base for models that carry a list of Integer tag ids and a bitmask recording which of five known
 * ids are present.
 */
package com.ixmefen.tv.model;

import java.util.List;

public class TagFilter implements Model {
    /**
     * flagValues[i] is the bit for tagIds[i], so both arrays must keep the same length and order.
     */
    public static final int[] flagValues = {0x01, 0x02, 0x04, 0x08, 0x10};
    public static final int[] tagIds = {15, 14, 20, 12, 22};
    protected int flags;
    protected List items; // of Integer

    public TagFilter() {
    }

    public List getItems() {
        return items;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Resets flags, then ORs in the bit for each item that equals a known id. For example, [14,
     * 22, 99] gives 0x02|0x10 = 0x12, and null or unknown items add nothing.
     */
    public void setItems(List items) {
        this.items = items;
        this.flags = 0;
        if (this.items != null) {
            for (int j = 0; j < items.size(); j++) {
                for (int i = 0; i < tagIds.length; i++) {
                    if (items.get(j) != null && ((Integer) items.get(j)).equals(tagIds[i])) {
                        flags |= flagValues[i];
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null tagId or a null items list gives false; each element is cast to Integer.
     */
    public boolean containsTag(Integer tagId) {
        boolean bFind = false;
        if (items != null) {
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j) != null && ((Integer) items.get(j)).equals(tagId)) {
                    bFind = true;
                    break;
                }
            }
        }
        return bFind;
    }

}
