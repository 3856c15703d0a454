/*
 * Calls LoopTextAdapter.getView directly to check the text and colour a row gets and that a
 * passed-in convertView is reused.
 */
package com.example.config.view.lv

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.config.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoopTextAdapterTest {
    @Test
    fun inflatesItemLayoutAndHighlightsOnlyRowOne() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = LoopTextAdapter(listOf("first", "second", "third"), context)
        val parent = FrameLayout(context)

        val row1 = adapter.getView(1, null, parent)
        // the id is the pinned one from the hand R$id files
        val text = row1.findViewById<TextView>(2131296611)
        // The literal id must find the same view as R.id.content, so the two id sources cannot
        // drift apart unnoticed.
        assertSame(text, row1.findViewById(R.id.content))
        assertEquals("second", text.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.common_textcolor), text.currentTextColor)

        // Passing row1 back returns the same view. At position 4 the text still reads second but
        // the colour switches to videomatchstart_textcolor, so only position 1 gets
        // common_textcolor.
        val row4 = adapter.getView(4, row1, parent)
        assertSame(row1, row4)
        assertEquals("second", text.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.videomatchstart_textcolor), text.currentTextColor)
    }
}
