package com.pelrivio.eventbus;

/** The quote list enters or leaves its edit mode. */
public class EditModeEvent {

    private final boolean editMode;

    public EditModeEvent(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
