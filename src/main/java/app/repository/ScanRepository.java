/*
 * Keeps one lazily created holder of the message and dialog DAOs, handed out by the companion with
 * the same double-checked locking as ChatRepository. All five arguments must be non-null. The user
 * DAO, paired-device DAO and resources are checked but not stored, and later calls get the first
 * instance whatever they pass. Construction also creates a fresh Job for this repository.
 */
package app.repository;

import android.content.res.Resources;

import app.dao.DialogDao;
import app.dao.MessageDao2;
import app.dao.PairedDeviceDao;
import app.dao.UserDao;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlin.jvm.internal.Intrinsics;

public final class ScanRepository {
  public final MessageDao2 messageDao;
  public final DialogDao dialogDao;

  /**
   * A Job created with no parent, so cancelling it does not reach any caller's job.
   */
  public final CompletableJob scope;

  public static final Companion companion;

    static {
        companion = new Companion();
    }

    public static volatile ScanRepository instance;

    // Kotlin callers reach the companion's getInstance through this
    public static ScanRepository getInstance(MessageDao2 messageDao, DialogDao dialogDao, UserDao userDao, PairedDeviceDao bluetoothDeviceDao, Resources resources) {
        return companion.getInstance(messageDao, dialogDao, userDao, bluetoothDeviceDao, resources);
    }

    public static final class Companion {
        /**
         * Each null argument fails through Intrinsics.checkNotNullParameter, which throws for
         * null, so the throw null after it only ends the branch.
         */
        public final ScanRepository getInstance(MessageDao2 messageDao, DialogDao dialogDao, UserDao userDao, PairedDeviceDao bluetoothDeviceDao, Resources resources) {
            Object result;
            ScanRepository it;
            if (messageDao == null) {
                Intrinsics.checkNotNullParameter(messageDao, "messageDao");
                throw null;
            }
            if (dialogDao == null) {
                Intrinsics.checkNotNullParameter(dialogDao, "dialogDao");
                throw null;
            }
            if (userDao == null) {
                Intrinsics.checkNotNullParameter(userDao, "userDao");
                throw null;
            }
            if (bluetoothDeviceDao == null) {
                Intrinsics.checkNotNullParameter(bluetoothDeviceDao, "bluetoothDeviceDao");
                throw null;
            }
            if (resources == null) {
                Intrinsics.checkNotNullParameter(resources, "resources");
                throw null;
            }
            // The outer read avoids the lock on later calls; the repeated read under the lock
            // decides which caller creates the instance.
            if ((it = (ScanRepository)(result = ScanRepository.instance)) == null) {
                synchronized (this) {
                    if ((it = (ScanRepository)(result = ScanRepository.instance)) == null) {
                        result = new ScanRepository(messageDao, dialogDao, userDao, bluetoothDeviceDao, resources);
                        instance = (ScanRepository)result;
                    }
                }
            }
            return (ScanRepository)result;
        }

        public Companion() {
        }
    }

  public ScanRepository(MessageDao2 messageDao, DialogDao dialogDao, UserDao userDao, PairedDeviceDao deviceDao, Resources resources) {
      this.scope = JobKt.Job(null);
      // The scope combines the default dispatcher with the job, so coroutines started in it would
      // run on the shared background pool and be cancelled with the job.
      CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(this.scope));
      this.messageDao = messageDao;
      this.dialogDao = dialogDao;
  }
}
