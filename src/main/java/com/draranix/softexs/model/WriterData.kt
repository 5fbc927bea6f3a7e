/*
 * Each property has a default, so the JVM gets a no-argument constructor; only writerID is
 * non-null, defaulting to an empty string.
 */
package com.draranix.softexs.model

data class WriterData(
        var name:String? = null,
        var path:String? = null,
        var realname:String? = null,
        var about:String? = null,
        var Rewards:Long? = null,
        var trackers:Long? = null,
        var quizzes:Long? = null,
        var notes:Long? = null,
        var writerID:String = ""
)
