// Stand-in for the IDE's debug log reader, which forwarded a debug build's log to the IDE on the
// device. That host tool can't be had here, so this does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader
{
	public static void onContext(Context context, String idePackage) {
	}
}
