// Stand-in for androidx.appcompat's text view.
package androidx.appcompat.widget

import android.content.Context
import android.widget.TextView

class AppCompatTextView(context: Context) : TextView(context)
