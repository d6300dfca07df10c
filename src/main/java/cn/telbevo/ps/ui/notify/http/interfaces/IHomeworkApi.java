/*
 * Declares two methods that take the same parameters: a FileBean list, an int position, a single
 * FileBean and a NotifyEnclosureAdapter. Only their names differ.
 */
package cn.telbevo.ps.ui.notify.http.interfaces;

import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.notify.adapter.NotifyEnclosureAdapter;

import java.util.List;

public interface IHomeworkApi {
    void initFileMore(List<FileBean> files, int position, FileBean fileBean,NotifyEnclosureAdapter mAdapter);
    void initAudioFile(List<FileBean> files, int position, FileBean fileBean,NotifyEnclosureAdapter mAdapter);
}
