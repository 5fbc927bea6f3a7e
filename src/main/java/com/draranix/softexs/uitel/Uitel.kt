/*
 * Builds a spinning circular progress drawable and uses it as the placeholder while Glide loads an
 * image URL into an ImageView. The same loader is exposed to data binding as an attribute adapter,
 * which makes a fresh drawable on each call and passes it to the three-argument loader. createDP
 * copies a picked image from a content Uri into a private directory named "DP" plus
 * FirebaseUID.userID. It empties that directory first, so only the newest copy remains, then
 * assigns the file to DPHolder.dp.
 */
package com.draranix.softexs.uitel

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.objects.FirebaseUID

import java.io.File
import java.io.FileOutputStream

fun getProgessDrawable(c: Context): CircularProgressDrawable {
    return CircularProgressDrawable(c).apply {
        strokeWidth= 5f
        centerRadius = 40f
        // start() runs the animation at once, so the placeholder spins while the request is
        // pending.
        start()
    }
}

//Glide image loading function
fun ImageView.loadImage(context: Context, uri: String?, progressDrawable: CircularProgressDrawable){
    // A failed load shows the no_internet drawable, and ALL caches both the source data and the
    // resized result on disk.
    val options = RequestOptions().placeholder(progressDrawable).error(R.drawable.no_internet).diskCacheStrategy(
        DiskCacheStrategy.ALL)
    //using glide to load image
    try{
        Glide.with(context).setDefaultRequestOptions(options).load(uri).into(this)
    }
    catch (e: Exception){
        // Only exceptions thrown by the call itself land here; they are reported to Crashlytics
        // instead of crashing the app.
        Firebase.crashlytics.recordException(e)
    }
}
@BindingAdapter("android:imageUrl")
fun ImageView.loadImage(url: String?) {
    loadImage(context, url, getProgessDrawable(context))
}

//copying the picked profile image into the app's private storage
fun createDP(c: Context, imageUri: Uri) {
    val theDir = c.getDir("DP"+FirebaseUID.userID, Context.MODE_PRIVATE)
    if(!theDir.exists()) theDir.mkdir()
    else for(file in theDir.listFiles()!!) file.delete()
    // The timestamp in the name gives each new copy a different file name.
    val target = File(theDir, "dp:${System.currentTimeMillis()}")
    if (!target.exists()) target.createNewFile()
    // use closes both streams, also when a read or write throws.
    c.contentResolver.openInputStream(imageUri)!!.use { input ->
        FileOutputStream(target).use { output ->
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead: Int = input.read(buffer)
                // read returns -1 at end of stream, and the loop also stops on 0.
                if (bytesRead <= 0) break
                output.write(buffer, 0, bytesRead)
            }
        }
    }
    // This is set only after both streams are closed, so the file is fully written.
    DPHolder.dp = target
}
