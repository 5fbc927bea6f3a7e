/*
 * Holds a question, three option strings, an answer string and a Long reward.
 */
package com.draranix.softexs.model

data class QuestionData(var question:String,var option1:String,var option2:String,var option3:String,var answer:String,var reward:Long)
