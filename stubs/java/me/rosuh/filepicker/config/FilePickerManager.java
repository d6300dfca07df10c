/* Stand-in for AndroidFilePicker's FilePickerManager (me.rosuh.filepicker), not the real library: working replacement
   of its result store only. The picker (or a test) saves the chosen files' absolute paths; obtainData() gives them. */
package me.rosuh.filepicker.config;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private final List<String> dataList = new ArrayList<>();

    private FilePickerManager() {
    }

    /** Keeps the paths that the picker returned, replacing the earlier ones. */
    public void saveData(List<String> paths) {
        dataList.clear();
        dataList.addAll(paths);
    }

    public List<String> obtainData() {
        return new ArrayList<>(dataList);
    }
}
