/*
 * Wraps a list of contents as one event object; the getter hands back the very list given to the
 * constructor.
 */
package com.gun0912.airasia.bueevent;

import com.gun0912.airasia.api.model.Content;

import java.util.List;

public class ContentsEvent {
    private List<Content> contents;

    public ContentsEvent(List<Content> contents) {
        this.contents = contents;
    }

    public List<Content> getContents() {
        return contents;
    }
}
