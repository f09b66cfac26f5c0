package com.qianfanyun.base.wedgit.expression.entity;

import java.util.ArrayList;
import java.util.List;

/** The expressions of one folder of the package. */
public class ExpressionClassification {

    public String currentDir;
    /**
     * Starts as an empty list, never null, so expressions can be added without a check.
     */
    public List<EveryExpression> allExpression = new ArrayList<>();
}
