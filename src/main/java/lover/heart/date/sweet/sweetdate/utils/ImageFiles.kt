/*
 * Builds paths for JPEG files under a "date" folder inside the app's internal files directory,
 * with one subfolder for each name a caller passes in.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.os.Environment
import com.example.config.AppContextProvider
import java.io.File

object ImageFiles {

    private val baseDir: String = buildString {
        val dir = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "CameraDemo")

        append(AppContextProvider.getContext().filesDir?.absolutePath)
        append(File.separator)
        append("date")
    }

    /**
     * Creates the folder if needed but not the file itself; for example, ("chat", "42") gives
     * <filesDir>/date/chat/IMG_42.jpg. Returns null only if an exception is thrown.
     */
    fun createImageFile(folderName: String, file: String): File? {
        var image: File? = null
        try {
            val dir = File("$baseDir${File.separator}$folderName")
            if (!dir.exists()) dir.mkdirs()
            val imageFileName = "IMG_${file}.jpg"
            image = File(dir.absolutePath + File.separator + imageFileName)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return image
    }
}
