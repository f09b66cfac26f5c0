/*
 * Models one page of an info-flow answer; the outer class holds nothing but the nested types.
 * DataEntity carries the modules as two lists, head and feed, plus the cursors string sent back
 * for the next page. ExtEntity adds the page's name, show style, tabs, hot replies and share
 * content. Tabs is one tab's id and name. A reader takes the modules from the lists, checks
 * hasModuleData, and if it is true asks again with cursors.
 */
package com.qianfanyun.base.entity.infoflowmodule.base;

import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;

import java.util.ArrayList;
import java.util.List;

/** A page of module data; cursors is what the next page is asked with. */
public class ModuleDataEntity {

    /**
     * One page's payload; all the data sits here, not in the outer class.
     */
    public static class DataEntity {

        /**
         * Both lists start empty, so a page without head or feed modules can be iterated with no
         * null check. A setter given null replaces them with null.
         */
        private List<ModuleItemEntity> head = new ArrayList<>();
        private List<ModuleItemEntity> feed = new ArrayList<>();
        /**
         * Has no default, so this is null when the page carries no extra data.
         */
        private ExtEntity ext;
        /**
         * Opaque to this class: it is passed back as it was received to fetch the following page.
         */
        private String cursors;

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        public String getCursors() {
            return cursors;
        }

        public void setCursors(String cursors) {
            this.cursors = cursors;
        }

        /**
         * False unless set, so a page that never sets it reads as the last one.
         */
        private boolean hasModuleData;

        /** Whether more module data follows this page. */
        public boolean hasModuleData() {
            return hasModuleData;
        }

        public void setHasModuleData(boolean hasModuleData) {
            this.hasModuleData = hasModuleData;
        }

        /**
         * A page's extra data. Only tabs starts non-null; hot_reply and share may be null.
         */
        public static class ExtEntity {

            private int show_style;
            private String name;
            /**
             * Empty by default like head and feed, so a page without tabs shows none instead of
             * failing.
             */
            private List<Tabs> tabs = new ArrayList<>();
            /**
             * Modules shown as hot replies, built from the same item type as the page's lists.
             */
            private List<ModuleItemEntity> hot_reply;
            private ForumPlateShareEntity share;

            public int getShow_style() {
                return show_style;
            }

            public void setShow_style(int show_style) {
                this.show_style = show_style;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<Tabs> getTabs() {
                return tabs;
            }

            public void setTabs(List<Tabs> tabs) {
                this.tabs = tabs;
            }

            public List<ModuleItemEntity> getHot_reply() {
                return hot_reply;
            }

            public void setHot_reply(List<ModuleItemEntity> hot_reply) {
                this.hot_reply = hot_reply;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            /**
             * One tab. InfoFlowTopicTab reuses this type for its own tab list.
             */
            public static class Tabs {

                private int tab_id;
                private String tab_name;

                public int getTab_id() {
                    return tab_id;
                }

                public void setTab_id(int tab_id) {
                    this.tab_id = tab_id;
                }

                public String getTab_name() {
                    return tab_name;
                }

                public void setTab_name(String tab_name) {
                    this.tab_name = tab_name;
                }
            }
        }
    }
}
