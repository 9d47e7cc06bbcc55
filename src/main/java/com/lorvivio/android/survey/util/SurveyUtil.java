/*
 * Manages picture files for survey answers and survey tasks under the app's external "documents"
 * folder, which holds a survey/ and a surveyTask/ subtree. The getStorageFolder methods pick a
 * folder per survey or per task. renameFiles moves answer pictures to
 * survey/<surveyId>/<pictureId>.jpg and updates their stored path. The delete methods remove
 * files, and model entries by sync status. Deletes and renames act only on paths starting with the
 * documents folder path, and the cleanup methods end by pruning directory trees that hold no
 * files.
 */
package com.lorvivio.android.survey.util;

import android.text.TextUtils;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.shared.BaseApplication;

import java.io.File;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class SurveyUtil {
  /**
   * Resolved once when the class loads, so BaseApplication.applicationContext must already be set
   * by then. Every folder and path check in this class is relative to it.
   */
  private static final File docFolder = BaseApplication.applicationContext.getExternalFilesDir("documents");

  /**
   * Prefers survey/<surveyId>. With no id, it reuses the parent folder of the first stored picture
   * so new pictures join it. Otherwise it names a new folder from a random UUID, which differs on
   * each call, so callers must keep the returned File.
   */
  public static File getStorageFolder(String surveyId, RealmSetSurveyAnswer realmSurveyAnswer) {
    if (!TextUtils.isEmpty(surveyId)) {
      return new File(docFolder, "survey/" + surveyId);
    } else if (realmSurveyAnswer.getPictures().size() > 0) {
      String tmpFilePath = realmSurveyAnswer.getPictures().first().getPath();
      return new File(tmpFilePath).getParentFile(); // folder from pictures
    } else {
      return new File(docFolder, "survey/" + UUID.randomUUID().toString()); // new folder
    }
  }

  public static File getStorageFolder(String surveyId) {
    return TextUtils.isEmpty(surveyId) ?
      new File(docFolder, "survey/" + UUID.randomUUID().toString()) :
      new File(docFolder, "survey/" + surveyId);
  }

  public static File getStorageFolderForTask(String taskId) {
    return TextUtils.isEmpty(taskId) ?
      new File(docFolder, "surveyTask/" + UUID.randomUUID().toString()) :
      new File(docFolder, "surveyTask/" + taskId);
  }

  /**
   * Walks the list from the end so a removal does not shift indices still to be visited. Status 4
   * is left alone, status 1 becomes 4 and is kept, and any other status deletes the file and drops
   * the picture. For example, statuses [1, 0, 4] end as [4, 4] with the middle file gone.
   */
  public static void deleteNotSyncedPictures(RealmSetSurveyAnswer realmSurveyAnswer) {
    for (int i = realmSurveyAnswer.getPictures().size() - 1; i >= 0; i--) {
      RealmSetSurveyPicture realmSurveyPicture = realmSurveyAnswer.getPictures().get(i);

      if (realmSurveyPicture != null) {
        if (realmSurveyPicture.getSyncStatus() != 4) {
          if (realmSurveyPicture.getSyncStatus() == 1) {
            realmSurveyPicture.setSyncStatus(4);
          } else {
            deleteFile(realmSurveyPicture.getPath());
            realmSurveyAnswer.getPictures().remove(realmSurveyPicture);
          }
        }
      }
    }

    try {
      deleteEmptyFolders(new File(docFolder, "survey"));
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Same status rules as the answer variant, but it uses the task picture's local file path and
   * prunes surveyTask/.
   */
  public static void deleteNotSyncedPictures(RealmSurveyTask realmSurveyTask) {
    for (int i = realmSurveyTask.getPictures().size() - 1; i >= 0; i--) {
      RealmSurveyTaskPicture realmSurveyPicture = realmSurveyTask.getPictures().get(i);

      if (realmSurveyPicture != null) {
        if (realmSurveyPicture.getSyncStatus() != 4) {
          if (realmSurveyPicture.getSyncStatus() == 1) {
            realmSurveyPicture.setSyncStatus(4);
          } else {
            deleteFile(realmSurveyPicture.getLocalFilePath());
            realmSurveyTask.getPictures().remove(realmSurveyPicture);
          }
        }
      }
    }

    try {
      deleteEmptyFolders(new File(docFolder, "surveyTask"));
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Acts only on a non-empty path under the documents folder. A missing file is skipped, and
   * exceptions are logged rather than thrown.
   */
  public static void deleteFile(String filePath) {
    try {
      if (!TextUtils.isEmpty(filePath)) {
        if (filePath.startsWith(docFolder.getPath())) {
          File file = new File(filePath);
          if (file.exists()) {
            file.delete();
          }
        }
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Applies deleteFile's path rules to each picture but leaves the model list untouched. A single
   * exception ends the loop early and is logged.
   */
  public static void deleteFiles(List<RealmSetSurveyPicture> realmSurveyPictures) {
    try {
      for (RealmSetSurveyPicture realmSurveyAnswerPicture : realmSurveyPictures) {
        if (!TextUtils.isEmpty(realmSurveyAnswerPicture.getPath())) {
          if (realmSurveyAnswerPicture.getPath().startsWith(docFolder.getPath())) {
            File file = new File(realmSurveyAnswerPicture.getPath());
            if (file.exists()) {
              file.delete();
            }
          }
        }
      }

      deleteEmptyFolders(new File(docFolder, "survey"));
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * renames all files where the id differs from the name and moves pictures to correct survey Id folder
   *
   * @param surveyId           the id of the survey the pictures belongs to
   * @param realmSurveyPictures the pictures to rename
   */
  public static void renameFiles(String surveyId, List<RealmSetSurveyPicture> realmSurveyPictures) {
    File surveyFolder = new File(docFolder, "survey/" + surveyId);

    // Each picture gets its own try, so one failed move does not stop the rest. Pictures without
    // an id or a path, or outside the documents folder, are skipped.
    for (RealmSetSurveyPicture realmSurveyPicture : realmSurveyPictures) {
      try {
        if (TextUtils.isEmpty(realmSurveyPicture.getId())) {
          continue;
        }

        if (TextUtils.isEmpty(realmSurveyPicture.getPath())) {
          continue;
        }

        if (realmSurveyPicture.getPath().startsWith(docFolder.getPath())) {
          File file = new File(realmSurveyPicture.getPath());
          File newFile = new File(surveyFolder, realmSurveyPicture.getId() + ".jpg");
          // Equal paths mean an earlier call already moved this picture, so nothing is renamed or
          // pruned.
          if (file.getPath().equals(newFile.getPath())) {
            // already checked
            continue;
          }

          // A missing source is only logged. The rename below then returns false and the stored
          // path stays as it was.
          if (!file.exists()) {
            Timber.e("file not existing: %s", file.getPath());
          }

          File parentDir = newFile.getParentFile();
          if (!parentDir.exists()) {
            parentDir.mkdirs();
          }

          if (file.renameTo(newFile)) {
            Timber.d("Path: %s -> %s", file.getPath(), newFile.getPath());
            realmSurveyPicture.setPath(newFile.getPath());
          } else {
            Timber.e("rename file not possible: %s -> %s", file.getPath(), newFile.getPath());
          }

          // Pruning after each move removes the folder a picture left once that folder holds no
          // files.
          deleteEmptyFolders(new File(docFolder, "survey"));
        }
      } catch (Exception e) {
        Timber.e(e);
      }
    }
  }

  public static void deleteEmptyFolders() {
    try {
      deleteEmptyFolders(new File(docFolder, "survey"));
      deleteEmptyFolders(new File(docFolder, "surveyTask"));
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Returns true for an empty directory, or for one whose every entry is a directory that itself
   * qualifies. A non-directory, or any file anywhere below, gives false. For example, a/ holding
   * x.jpg counts 0 subfolders against 1 entry, so it is false.
   */
  private static boolean getAllEmptyFoldersOfDir(File rootDir) {
    if (rootDir.isDirectory()) {
      File[] listFiles = rootDir.listFiles();
      if (listFiles.length == 0) {
        // folder is empty -> safe to delete
        Timber.d("Safe to delete - empty folder: %s", rootDir.getAbsolutePath());
        return true;
      } else {
        int subFolderCount = 0;
        int emptySubDirsCount = 0;
        for (File listFile : listFiles) {
          if (listFile.isDirectory()) {
            subFolderCount++;
            if (getAllEmptyFoldersOfDir(listFile)) {
              emptySubDirsCount++;
            }
          }
        }

        // if all subfolders are empty
        if (subFolderCount == listFiles.length && emptySubDirsCount == subFolderCount) {
          Timber.d("Safe to delete - all subfolders are empty: %s", rootDir.getAbsolutePath());
          return true;
        }
      }
    }

    return false;
  }

  /**
   * delete empty folders
   *
   * @param rootDir the root folder to check
   */
  public static void deleteEmptyFolders(File rootDir) {
    // Only descendants of rootDir are removed; rootDir itself is kept even when empty.
    if (rootDir == null) {
      return;
    }

    if (!rootDir.exists()) {
      return;
    }

    // get all subfolder of rootDir
    for (File listFile : rootDir.listFiles()) {
      if (listFile.isDirectory()) {
        if (getAllEmptyFoldersOfDir(listFile)) {
          // Nested empty folders go first because File.delete fails on a directory that still has
          // entries.
          deleteEmptyFolders(listFile); // remove empty subfolders first
          listFile.delete(); // delete empty folder
        }
      }
    }
  }
}
