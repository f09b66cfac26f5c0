package com.evnonex.forum.entity.infoflowmodule;

/** A title row (module type 999999) above a section of a list. */
public class InfoFlowTitleModelEntity {
    /**
     * This is null when no title was given. Nothing here turns it into text.
     */
    public String title;
}
