/*
 * A plain bean whose version string and expression list are stored and returned as given; face
 * stays null until it is set.
 */
package com.qianfanyun.base.wedgit.expression.entity;

import java.util.List;

/** A smiles package's face.json: its version and every expression image. */
public class SmailJson {

    private String version;
    private List<EveryExpression> face;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<EveryExpression> getFace() {
        return face;
    }

    public void setFace(List<EveryExpression> face) {
        this.face = face;
    }
}
