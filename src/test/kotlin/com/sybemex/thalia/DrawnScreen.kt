package com.sybemex.thalia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup

/** The activity's content as a person sees it: its view drawn into a bitmap (under @GraphicsMode(NATIVE)). */
fun Activity.drawScreen(): Bitmap {
    val view = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}
