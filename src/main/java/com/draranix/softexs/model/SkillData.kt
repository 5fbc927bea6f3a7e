/*
 * Mutable record where only Qname is non-null and the counts may be null.
 */
package com.draranix.softexs.model

data class SkillData(
        var Qname:String,
        var Qcount:Long?,
        var Correct:Long?,
        var Reward:Long?
)
