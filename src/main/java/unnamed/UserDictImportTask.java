package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Imports the given entries into the auto imported shortcuts user dictionary.
 */
final class UserDictImportTask implements Runnable {

  public final UserDictImporter source;
  public final List entries;

  @Override
  public final void run() {
    UserDictImporter source = this.source;
    List entries = this.entries;
    synchronized (source.converterHolder) {
      Collections.sort(entries);
      // At most 2000 entries are imported.
      if (entries.size() > 2000) {
        entries = entries.subList(0, 2000);
      }

      DigestBuilder bytesDigest = HashFunctions.defaultFunction().newBuilder();
      for (UserDictEntry entry : (List<UserDictEntry>) entries) {
        bytesDigest.put(entry.reading);
        bytesDigest.put(entry.word);
      }
      byte[] digest = bytesDigest.digest().toBytes();
      if (Arrays.equals(digest, source.lastDigest)) {
        Logger.trace();
        return;
      }

      // Build user dictionary TSV data.
      StringBuilder builder = new StringBuilder();
      for (UserDictEntry entry : (List<UserDictEntry>) entries) {
        builder.append(entry.reading);
        builder.append('\u0009');
        builder.append(entry.word);
        // Ensure the entry is a suggestion only entry.
        builder.append("\u0009\u30b5\u30b8\u30a7\u30b9\u30c8\u306e\u307f\n");
      }

      ConverterHolder c = source.converterHolder;
      String s = builder.toString();
      Logger.info("MozcUserDictImporter", "Start importUserDictionary()");
      Globals converter = c.converter;
      UserDictCommand createRequest = new UserDictCommand();
      createRequest.type = 2;
      UserDictStatus createResponse = converter.sendRequest(createRequest);
      long sessionId;
      if (createResponse != null && createResponse.status == 1) {
        sessionId = createResponse.sessionId;
      } else {
        Logger.error("MozcUserDictImporter", "CREATE_SESSION failed with status: %s",
                new Object[]{createResponse == null ? "null" : Integer.valueOf(createResponse.status)});
        sessionId = 0L;
      }
      if (sessionId == 0) {
        Logger.error("MozcUserDictImporter", "createSession failed. Aborting.");
        return;
      }

      converter = c.converter;
      UserDictCommand loadRequest = new UserDictCommand();
      loadRequest.type = 7;
      loadRequest.setSessionId(sessionId);
      loadRequest.setDefaultFlag();
      UserDictStatus loadResponse = converter.sendRequest(loadRequest);
      DataLoadState loadStatus;
      if (loadResponse == null) {
        Logger.error("MozcUserDictImporter", "LOAD failed with status: null");
        loadStatus = DataLoadState.ERROR;
      } else {
        switch (loadResponse.status) {
          case 1:
            loadStatus = DataLoadState.LOADED;
            break;
          case 6:
            loadStatus = DataLoadState.NOT_LOADED;
            break;
          default:
            Logger.error("MozcUserDictImporter", "LOAD failed with status: %d",
                    new Object[]{Integer.valueOf(loadResponse.status)});
            loadStatus = DataLoadState.ERROR;
            break;
        }
      }
      (new Object[1])[0] = loadStatus;
      Logger.verbose();

      boolean result = true;
      boolean needsSave = false;
      switch (loadStatus) {
        case LOADED:
          UserDictCommand listRequest = new UserDictCommand();
          listRequest.type = 9;
          listRequest.setSessionId(sessionId);
          UserDictStatus listResponse = converter.sendRequest(listRequest);
          long dicId = 0L;
          if (listResponse != null && listResponse.status == 1) {
            if (listResponse.storage != null && listResponse.storage.dictionaries != null) {
              for (UserDictionary dictionary : listResponse.storage.dictionaries) {
                if ("__auto_imported_android_shortcuts_dictionary".equals(dictionary.name)) {
                  dicId = dictionary.id;
                  break;
                }
              }
            } else {
              Logger.warn("MozcUserDictImporter",
                      "GET_USER_DICTIONARY_NAME_LIST should return results", new Object[0]);
            }
          } else {
            Logger.error("MozcUserDictImporter",
                    "GET_USER_DICTIONARY_NAME_LIST failed with status: %s",
                    new Object[]{listResponse == null ? "null" : Integer.valueOf(listResponse.status)});
          }

          if (dicId != 0L) {
            // Attempt to delete the dictionary.
            UserDictCommand deleteRequest = new UserDictCommand();
            deleteRequest.type = 14;
            deleteRequest.setSessionId(sessionId);
            deleteRequest.setDictionaryId(dicId);
            UserDictStatus deleteResponse = converter.sendRequest(deleteRequest);
            if (deleteResponse == null || deleteResponse.status != 1) {
              Logger.error("MozcUserDictImporter", "DELETE_DICTIONARY failed with status: %s",
                      new Object[]{deleteResponse == null ? "null" : Integer.valueOf(deleteResponse.status)});
              result = false;
              break;
            }

            (new Object[1])[0] = "__auto_imported_android_shortcuts_dictionary";
            Logger.verbose();
            needsSave = true;
          }
          // Falls through to import the new data.

        case NOT_LOADED:
          if (!TextUtils.isEmpty(s)) {
            UserDictCommand importRequest = new UserDictCommand();
            importRequest.type = 20;
            importRequest.setData(s);
            importRequest.setSessionId(sessionId);
            importRequest.setDictionaryName("__auto_imported_android_shortcuts_dictionary");
            UserDictStatus importResponse = converter.sendRequest(importRequest);
            if (importResponse == null || importResponse.status != 1) {
              Logger.error("MozcUserDictImporter", "IMPORT_DATA failed with status: %s",
                      new Object[]{importResponse == null ? "null" : Integer.valueOf(importResponse.status)});
              result = false;
              break;
            }

            (new Object[1])[0] = "__auto_imported_android_shortcuts_dictionary";
            Logger.verbose();
            needsSave = true;
          }
          if (needsSave) {
            UserDictCommand saveRequest = new UserDictCommand();
            saveRequest.type = 8;
            saveRequest.setSessionId(sessionId);
            UserDictStatus saveResponse = converter.sendRequest(saveRequest);
            if (saveResponse == null || saveResponse.status != 1) {
              Logger.error("MozcUserDictImporter", "SAVE failed with status: %s",
                      new Object[]{saveResponse == null ? "null" : Integer.valueOf(saveResponse.status)});
              result = false;
              break;
            }
            Logger.trace();
          }
          break;

        default:
          result = false;
          break;
      }

      // Delete the session.
      UserDictCommand deleteSessionRequest = new UserDictCommand();
      deleteSessionRequest.type = 3;
      deleteSessionRequest.setSessionId(sessionId);
      UserDictStatus deleteSessionResponse = c.converter.sendRequest(deleteSessionRequest);
      if (deleteSessionResponse == null || deleteSessionResponse.status != 1) {
        Logger.error("MozcUserDictImporter", "DELETE_SESSION failed with status: %s",
                new Object[]{deleteSessionResponse == null
                        ? "null" : Integer.valueOf(deleteSessionResponse.status)});
      }

      if (result) {
        // Recorded only once imported, so a failed import is tried again with the same entries.
        source.lastDigest = digest;
        c.converter.flush();
      }

      Logger.info("MozcUserDictImporter", "Finished importUserDictionary(): success=%s",
              new Object[]{Boolean.valueOf(result)});
    }
  }

  UserDictImportTask(UserDictImporter source, List entries) {
    this.source = source;
    this.entries = entries;
  }
}
