// Stand-in for the SwipeRevealLayout library's binder, which no registry serves: it keeps each row's
// open or closed state by id across recycling and, when asked, lets one row only be open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout leaves the id it showed before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.stateListener = null;
        if (Boolean.TRUE.equals(openStates.get(id))) layout.open(false);
        else layout.close(false);
        layout.stateListener = opened -> {
            openStates.put(id, opened);
            if (opened && openOnlyOne) closeOthers(id);
        };
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, Boolean> state : openStates.entrySet()) {
            if (!state.getKey().equals(id)) state.setValue(false);
        }
        for (Map.Entry<String, SwipeRevealLayout> row : layouts.entrySet()) {
            if (!row.getKey().equals(id) && row.getValue().isOpened()) row.getValue().close(true);
        }
    }
}
