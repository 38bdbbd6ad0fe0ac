/*
 * Callback that receives the rule flag decided by MainController.
 */
package com.evnevan;

public interface IRuleImp {
    void getRuleFlag(boolean ruleFlag);
}
