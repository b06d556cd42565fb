/*
 * Parcelable base that reports no special contents, so describeContents always returns 0.
 */
package androidext

import android.os.Parcelable

interface DescribableParcelable : Parcelable {

    override fun describeContents(): Int =
        0
}
