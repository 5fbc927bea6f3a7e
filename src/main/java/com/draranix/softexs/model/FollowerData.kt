/*
 * Records a writer's UID, name, DP string and a Long date.
 */
package com.draranix.softexs.model

data class FollowerData(var writerUID:String, var writerName:String, var writerDP:String, var date:Long)
