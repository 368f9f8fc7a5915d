/*
 * Parcelable creator for MyFileDownloadService.DownloadState: it rebuilds one state from a parcel
 * through its Parcel constructor and allocates typed arrays of the requested size.
 */
package com.downloader.services;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadStateCreator implements Parcelable.Creator<MyFileDownloadService.DownloadState> {
    @Override
    public MyFileDownloadService.DownloadState createFromParcel(Parcel parcel) {
        return new MyFileDownloadService.DownloadState(parcel);
    }

    @Override
    public MyFileDownloadService.DownloadState[] newArray(int size) {
        return new MyFileDownloadService.DownloadState[size];
    }
}
