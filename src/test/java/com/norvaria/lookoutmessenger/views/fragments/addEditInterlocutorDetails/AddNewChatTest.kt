/*
 * Drives AddNewChat's add and edit interlocutor form on a RegisteredApp. The tests cover saving a
 * first interlocutor, refusing a short or taken IMEI and an empty name, renaming, taking a camera
 * photo as the avatar, and keeping the view model's observer counts across a trip to About. Each
 * test gets a fresh RegisteredApp from the field initialiser and closes it afterwards. addScreen,
 * save, field and error are the shared steps. Tests that leave the form end with backToTheDialogs
 * to check what the back stack holds.
 */
package com.norvaria.lookoutmessenger.views.fragments.addEditInterlocutorDetails

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.ble.beacon.LookoutBeacon
import app.ui.bluetooth.AddEditViewModel
import app.ui.bluetooth.SeparatorSpan
import com.google.android.material.textfield.TextInputLayout
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.RegisteredApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class AddNewChatTest {
    private val app = RegisteredApp()

    @After
    fun close() = app.close()

    // The add screen: the create button leads there while there is no interlocutor, else the list's add row does
    private fun addScreen(): AddNewChat {
        // With no stored interlocutor, create leads straight to the form. Otherwise the list opens
        // and row 0, the add row, is tapped. For example, with Bob stored, list(1) waits for 2
        // items and then position 0 is clicked.
        if (app.interlocutors() == 0L) app.create() else AppStart.row(app.list(app.interlocutors().toInt()), 0).performClick()
        return app.open(R.id.addNewInterlocutor) as AddNewChat
    }

    private fun title() = app.activity.findViewById<Toolbar>(R.id.toolbar_default).title.toString()

    // Back leaves no form and no second list behind: it returns to the dialogs in one step
    private fun backToTheDialogs() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.until("the dialogs screen") { app.nav.currentDestination?.id == R.id.dialogsFragment }
    }

    private fun AddNewChat.field(id: Int) = requireView().findViewById<EditText>(id)

    /**
     * Gives the layout's error text as a String, or null when none is set, which tells the tests
     * which field was refused.
     */
    private fun AddNewChat.error(holder: Int) = requireView().findViewById<TextInputLayout>(holder).error?.toString()

    /**
     * Fills both fields before the click, so each save submits exactly the given pair. editButton
     * acts as the form's save.
     */
    private fun AddNewChat.save(name: String, imei: String) {
        field(R.id.chatNameInput).setText(name)
        field(R.id.beaconImeiInput).setText(imei)
        requireView().findViewById<View>(R.id.editButton).performClick()
    }

    @Test
    fun addingTheFirstInterlocutorSavesItCreatesItsDialogAndOpensTheChat() {
        val screen = addScreen()
        assertEquals(screen.getString(R.string.add_new_interlocutor_toolbar_title), title())
        screen.save("Alice", "300234010753371")
        // The IMEI is shown in groups of three
        val imei = screen.field(R.id.beaconImeiInput).text as Spanned
        // Span starts are sorted before comparing, so the order getSpans returns does not matter.
        // The 15 digits make five groups, starting at 0, 3, 6, 9 and 12.
        assertEquals(listOf(0, 3, 6, 9, 12), imei.getSpans(0, imei.length, SeparatorSpan::class.java).map { imei.getSpanStart(it) }.sorted())
        // There was no interlocutor before, so this save opens the chat rather than the list.
        app.until { app.nav.currentDestination?.id == R.id.messagesFragment }

        val (alice, dialog) = app.stored("300234010753371")
        assertEquals("Alice", alice!!.name)
        // The chat's dialogId argument must be the dialog stored for the new interlocutor on the
        // registered beacon.
        assertEquals(dialog!!.id, app.nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
        backToTheDialogs()
    }

    @Test
    fun aShortOrTakenImeiAndAnEmptyNameAreRefusedAndNothingIsSaved() {
        // Bob holds 300234010753372, so saving that IMEI again counts as taken.
        app.interlocutor("Bob", "300234010753372")
        val screen = addScreen()
        val wrongImei = screen.getString(R.string.interlocutor_imei_input_error_wrong_imei)

        // 14 digits, one fewer than the 15 digits every accepted IMEI here has.
        screen.save("Alice", "30023401075337")
        // The error is set after the click, so it is awaited before the asserts.
        app.until { screen.error(R.id.beaconImeiInputHolder) != null }
        assertEquals(wrongImei, screen.error(R.id.beaconImeiInputHolder))
        assertNull(screen.error(R.id.chatNameInputHolder))

        // A taken IMEI gets the same wrong-IMEI text as a short one.
        screen.save("Alice", "300234010753372")
        app.until { screen.error(R.id.beaconImeiInputHolder) != null }
        assertEquals(wrongImei, screen.error(R.id.beaconImeiInputHolder))

        // An empty name with a full-length IMEI nobody holds, so only the name field is refused.
        screen.save("", "300234010753373")
        app.until { screen.error(R.id.chatNameInputHolder) != null }
        assertEquals(screen.getString(R.string.interlocutor_name_input_error_empty), screen.error(R.id.chatNameInputHolder))
        assertNull(screen.error(R.id.beaconImeiInputHolder))

        // After three refusals only Bob is stored, and the form is still shown.
        assertEquals(1L, app.interlocutors())
        assertEquals(R.id.addNewInterlocutor, app.nav.currentDestination!!.id)
    }

    @Test
    fun editingChangesTheNameAndReturnsToTheList() {
        app.interlocutor("Bob", "300234010753372")
        // In list(1), position 1 is Bob, after the add row at 0. Bob's edit button opens the edit
        // destination.
        AppStart.row(app.list(1), 1).findViewById<View>(R.id.edit_interlocutor_btn).performClick()
        val screen = app.open(R.id.editInterlocutorDetails) as AddNewChat
        // The fields are filled from storage after the view appears, so Bob's name is awaited.
        app.until { screen.field(R.id.chatNameInput).text.toString() == "Bob" }
        assertEquals(screen.getString(R.string.edit_interlocutor), title())

        // Reuses the IMEI shown in the field, so only the name changes and the row can be looked
        // up again by that IMEI.
        screen.save("Robert", screen.field(R.id.beaconImeiInput).text.toString())
        app.until { app.nav.currentDestination?.id == R.id.quanozaFragment }
        assertEquals("Robert", app.stored("300234010753372").first!!.name)
        assertEquals(1L, app.interlocutors())
        backToTheDialogs()
    }

    // Real bitmaps: the screen shows the avatar from its file
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPhotoFromTheCameraIsCroppedKeptAsTheAvatarAndSavedWithTheInterlocutor() {
        // The granted permissions and a camera activity that resolves for ACTION_IMAGE_CAPTURE let
        // the screen start the capture.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } }
        shadowOf(app.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        app.interlocutor("Bob", "300234010753372")
        val screen = addScreen()

        screen.requireView().findViewById<View>(R.id.newChatAvatarDialogCaller).performClick()
        app.until { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Item 0 of the picker dialog is the one that starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The camera app takes the photo into the given place, then the crop app hands back 256x256
        val shot = shadowOf(app.activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // The result has no data intent. The crop intent must then read the photo from the
        // EXTRA_OUTPUT URI that the capture intent gave.
        shadowOf(app.activity).receiveResult(shot, Activity.RESULT_OK, null)
        app.until { shadowOf(app.activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(app.activity).nextStartedActivityForResult.intent
        assertEquals(shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), crop.data)
        assertEquals(256, crop.getIntExtra("outputX", 0))
        val cropped = Uri.parse("content://media/external/images/media/77")
        // A real 256 by 256 JPEG, made under native graphics and served at the cropped URI, so the
        // screen can read it and keep a copy.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(app.app.contentResolver).registerInputStream(cropped, ByteArrayInputStream(jpeg.toByteArray()))
        shadowOf(app.activity).receiveResult(crop, Activity.RESULT_OK, Intent().setData(cropped))
        val avatars = app.app.getDir("avatars_images", Context.MODE_PRIVATE)
        // The copy is written after the result arrives, so the private avatars directory is polled
        // until a file appears.
        app.until { avatars.listFiles()!!.isNotEmpty() }
        val avatar = avatars.listFiles()!!.single()
        // The name must be avatar_ followed by 17 digits and .jpg, and the file must not be empty.
        assertTrue(avatar.name.matches(Regex("avatar_\\d{17}\\.jpg")) && avatar.length() > 0)
        screen.save("Alice", "300234010753371")
        // Not the first interlocutor: back to the list
        app.until { app.nav.currentDestination?.id == R.id.quanozaFragment }
        // The stored avatarPath is the file URI of the kept copy, not the cropped content URI.
        assertEquals(Uri.fromFile(avatar), app.stored("300234010753371").first!!.avatarPath)
        backToTheDialogs()
    }

    @Test
    fun backFromAboutTheFormKeepsItsObservers() {
        val screen = addScreen()
        // The view model field is private, so it is read by reflection under its declared name.
        val model = AddNewChat::class.java.getDeclaredField("addNewInterlocutorViewModel").apply { isAccessible = true }.get(screen) as AddEditViewModel
        // Observer counts for both LiveData are taken before About. After back, the new form view
        // must have replaced these observers, not added to them.
        val observers = listOf(model.interlocutorLive, model.photoUriLive).map(AppStart::observers)
        shadowOf(app.activity).clickMenuItem(R.id.aboutFragment)
        app.until { app.nav.currentDestination?.id == R.id.aboutFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        // open waits until the form's view is up again before the counts are compared.
        app.open(R.id.addNewInterlocutor)
        assertEquals(observers, listOf(model.interlocutorLive, model.photoUriLive).map(AppStart::observers))
    }
}
