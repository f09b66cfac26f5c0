/*
 * Maps only the share-poster address out of a post's detail answer; any other params keys are not
 * read.
 */
package com.qianfanyun.base.entity.forum;

/** A post's detail; params holds its share poster page. */
public class PostData {

    /**
     * Null when the answer has no params, so check it before calling getShare_poster_url.
     */
    private ParamsEntity params;

    public ParamsEntity getParams() {
        return params;
    }

    public void setParams(ParamsEntity params) {
        this.params = params;
    }

    public static class ParamsEntity {

        private String share_poster_url;

        public String getShare_poster_url() {
            return share_poster_url;
        }

        public void setShare_poster_url(String share_poster_url) {
            this.share_poster_url = share_poster_url;
        }
    }
}
