/*
 * Lets the user add a new interlocutor or edit an existing one by entering a name, a 15-character
 * IMEI and an optional avatar image. The avatar path runs through three activity results: a camera
 * shot or gallery pick yields a MediaStore URI, that URI goes to a crop activity, and the cropped
 * bitmap is written as a JPEG into app-private storage and handed to the view model. The view
 * model class is chosen by the current navigation destination. It is shared with data binding and
 * the LiveData observers, which refill the inputs and the avatar when an existing record loads.
 * Saving first validates both inputs, then inserts or updates through the view model and navigates
 * either to a new dialog's messages or to the quanoza list.
 */
package com.norvaria.lookoutmessenger.views.fragments.addEditInterlocutorDetails

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.onNavDestinationSelected
import app.storage.model.Interlocutor
import app.repository.InterlocutorRepository
import app.ui.binding.ChatDetailsBinding
import app.ui.AppConstants
import app.core.main.utils.requestPermission
import app.ui.bluetooth.AddEditViewModel
import app.ui.bluetooth.AddNewChatArgs
import app.ui.bluetooth.BluetoothViewModel
import app.ui.bluetooth.BluetoothViewModelFactory
import app.ui.bluetooth.EditInterlocutorViewModel
import app.ui.bluetooth.InterlocutorImeiWatcher
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The fragment serves both the add flow and the edit flow; an interlocutorId argument of -1 marks
 * a new record throughout the class.
 */
class AddNewChat : Fragment() {
    /**
     * Supplies interlocutorId, which is passed to the view model factory and decides between
     * insert and update.
     */
    private val interlocutorListArgs: AddNewChatArgs by navArgs()
    /**
     * Tracks whether the avatar picker has already been shrunk, so setAvatarImage animates only on
     * a real change between no image and an image.
     */
    private var avatarExpanded: Boolean = false
    /**
     * Holds the MediaStore URI that is about to be cropped: the empty camera target or the copy of
     * a gallery image. The crop result deletes it when the crop returns a different URI.
     */
    private var pendingImageUri: Uri? = null

    /**
     * Assigned in onCreateView; any use before then throws.
     */
    private lateinit var binding: ChatDetailsBinding
    /**
     * Holds either an EditInterlocutorViewModel or a BluetoothViewModel, picked in onCreateView;
     * saveChat branches on the concrete type.
     */
    private lateinit var addNewInterlocutorViewModel: AddEditViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Consumes the editor action by returning true and only shows the field's current text as a
     * toast.
     */
    private class EditorActionToast(val n: Int, val anc: AddNewChat) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            Toast.makeText(anc.context, v.text.toString(), Toast.LENGTH_SHORT).show()
            return true
        }
    }

    /**
     * Copies a field into the view model when it loses focus, with n 0 for the name and 1 for the
     * IMEI; empty text is never pushed, so clearing a field leaves the previous value in the view
     * model.
     */
    private class FocusChangeSaver(val n: Int, val anc: AddNewChat) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                val view = v as EditText
                if (view.text.isNotEmpty()) {
                    when (n) {
                        0 -> anc.addNewInterlocutorViewModel.setInterlocutorName(view.text.toString())
                        1 -> anc.addNewInterlocutorViewModel.setInterlocutorImei(view.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Carries the new dialog's id to the messages screen under the "dialogId" bundle key, which
     * the destination must read under the same key.
     */
    data class ActionAddInterlocutorToMessages(val dialogId: Long) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_addNewInterlocutor_to_messagesFragment2
        }

        override fun getArguments(): Bundle {
            val b = Bundle()
            b.putLong("dialogId", dialogId)
            return b
        }

        override fun toString(): String {
            return "ActionAddInterlocutorDetailsToMessagesFragment(dialogId=$dialogId)"
        }
    }

    /**
     * One stateless listener shared by every dialog's cancel button.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Handles the three steps of the avatar flow by request code; any other code goes to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The camera wrote its shot into pendingImageUri, set in showImageSourceDialog, so that
        // URI is cropped directly and data is not read.
        if (requestCode == AppConstants.REQ_CODE_CAMERA_FROM_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                cropImage(pendingImageUri)
            }
        } else if (requestCode == AppConstants.REQ_CODE_PICK_FROM_GALLERY_FROM_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                val selectedImageUri = data?.data
                if (selectedImageUri != null) {
                    // Resolves the picked content URI to a file path through the DATA column. If
                    // the cursor or path is null, nothing is cropped.
                    val filePath = arrayOf(MediaStore.Images.Media.DATA)
                    val c = activity?.contentResolver?.query(selectedImageUri, filePath, null, null, null)
                    c?.moveToFirst()
                    val columnIndex = c?.getColumnIndex(filePath[0])
                    if (columnIndex != null) {
                        val picturePath = c!!.getString(columnIndex)
                        if (picturePath != null) {
                            val selectedImage = BitmapFactory.decodeFile(picturePath, BitmapFactory.Options())
                            // The decoded bitmap is inserted into MediaStore as a new image, and
                            // that new URI is what gets cropped; a file that fails to decode shows
                            // an error and crops null.
                            pendingImageUri = if (selectedImage != null) {
                                val baos = ByteArrayOutputStream()
                                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                                Uri.parse(MediaStore.Images.Media.insertImage(requireContext().contentResolver, selectedImage, "Title", null))
                            } else {
                                Toast.makeText(context, getString(R.string.error_to_save), Toast.LENGTH_SHORT).show()
                                null
                            }
                            cropImage(pendingImageUri)
                        }
                    }
                    c?.close()
                }
            }
        } else if (requestCode == AppConstants.REQ_CODE_CROP_FROM_DIALOG) {
            // With "return-data" set on the crop intent, the result's data URI points at the
            // cropped image; a missing URI ends handling silently.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val imageUri = data.data ?: return
                // Deletes the intermediate MediaStore entry only when the crop produced a separate
                // one, so the image being read on the next line is never removed.
                pendingImageUri?.let { if (it != imageUri) requireActivity().contentResolver.delete(it, null, null) }
                addNewInterlocutorViewModel.setPhotoUriValue(@Suppress("DEPRECATION") MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)?.let { bitmap ->
                    val dir = ContextWrapper(requireActivity().applicationContext).getDir("avatars_images", Context.MODE_PRIVATE)
                    val c = Calendar.getInstance()
                    // The 17-digit stamp runs to the millisecond (4+2+2+2+2+2+3 digits), keeping
                    // names unique for saves at least a millisecond apart.
                    val t = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(c.time)
                    val file = File(dir, "avatar_$t.jpg")
                    var out: FileOutputStream? = null
                    var written = false
                    try {
                        out = FileOutputStream(file)
                        // Records whether compress reported success; a failed open or write leaves
                        // written false.
                        written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            out?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The view model receives a file URI only for a fully written JPEG; otherwise
                    // it receives null, and the run block below also shows an error when the
                    // bitmap could not be loaded.
                    if (written) Uri.fromFile(file) else null
                } ?: kotlin.run {
                    Toast.makeText(context, getString(R.string.error_to_save), Toast.LENGTH_SHORT).show()
                    null
                })
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_default, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before the listeners and observers below are attached to its
        // views.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_edit_new_interlocutor, container, false
        )
        
        val application = requireNotNull(this.activity).application
        val s = AppDatabase.getDatabase(application)

        val dataSource = InterlocutorRepository.getInstance(s.userDao(), s.messageDao(), s.attachmentDao(), s.dialogDao())
        val interlocutorId = interlocutorListArgs.interlocutorId
        // The same fragment class serves two navigation destinations; being on
        // editInterlocutorDetails selects the edit view model.
        val isEditing = findNavController().currentDestination?.id == R.id.editInterlocutorDetails
        val clazz = if (isEditing) EditInterlocutorViewModel::class.java else BluetoothViewModel::class.java
        // The factory receives the interlocutor id so the view model can load the record being
        // edited. ViewModelProvider keys the instance by class within this fragment.
        val dialogViewModelFactory = BluetoothViewModelFactory(dataSource, context, interlocutorId, application)
        // Get a reference to the ViewModel associated with this fragment.
        addNewInterlocutorViewModel =
            ViewModelProvider(
                this,
                dialogViewModelFactory
            )[clazz]

        // To use the View Model with data binding, you have to explicitly
        // give the binding object a reference to it.
        binding.viewModel = addNewInterlocutorViewModel

        binding.chatNameInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s1: Editable?) {
                // Allows only letters in the listed character ranges, digits and spaces; an empty
                // name also matches, so the wrong-symbol error is not shown for it.
                val regexStr = "^[a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u04010-9 ]*$"
                binding.chatNameInputHolder.error =
                        if (s1.toString().matches(regexStr.toRegex())) "" else getString(R.string.interlocutor_name_input_error_wrong_symbols)
            }

            override fun beforeTextChanged(s2: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s3: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        // Index 0 routes to the name setter and 1 to the IMEI setter in FocusChangeSaver.
        binding.chatNameInput.onFocusChangeListener = FocusChangeSaver(0, this)
        binding.beaconImeiInput.onFocusChangeListener = FocusChangeSaver(1, this)
        // InterlocutorImeiWatcher receives the input, its holder and resources, so the IMEI field
        // and its holder can be checked while the user types.
        binding.beaconImeiInput.addTextChangedListener(InterlocutorImeiWatcher(binding.beaconImeiInput, binding.beaconImeiInputHolder, resources))
        // The avatar picker asks for the camera and storage permissions; granted, it offers camera or gallery.
        binding.newChatAvatarDialogCaller.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), AppConstants.REQ_READ_STORAGE_PERMISSION)
        }
        // Validation is suspending because checking for an existing IMEI goes through the view
        // model, so it runs in the view model's scope.
        binding.editButton.setOnClickListener {
            addNewInterlocutorViewModel.viewModelScope.launch { validateInputs(it) }
        }

        addNewInterlocutorViewModel.interlocutorLive.observe(viewLifecycleOwner, Observer<Interlocutor?> {
            addNewInterlocutorViewModel.viewModelScope.launch { }
        })

        binding.chatNameInput.setOnEditorActionListener(EditorActionToast(0, this))
        binding.beaconImeiInput.setOnEditorActionListener(EditorActionToast(1, this))

        // When a stored interlocutor arrives (edit flow), its name, IMEI (empty if null) and
        // avatar are pushed back into the view model and the avatar view.
        addNewInterlocutorViewModel.interlocutorLive.observe(viewLifecycleOwner, Observer {
            it?.apply {
                addNewInterlocutorViewModel.setInterlocutorName(it.name)
                addNewInterlocutorViewModel.setInterlocutorImei(it.imei ?: "")
                setAvatarImage(it.avatarPath)
            }
        })

        // Every new photo URI, including null after a failed save, goes through setAvatarImage,
        // which keeps avatarExpanded and the view in step.
        addNewInterlocutorViewModel.photoUriLive.observe(viewLifecycleOwner, Observer {
            setAvatarImage(it)
        })

        // Needed so LiveData-bound expressions in the layout update with the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        setHasOptionsMenu(true)

        return binding.root
    }

    /**
     * Navigates to the destination whose id matches the menu item's id; view must be non-null, so
     * this only works while the view exists.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.onNavDestinationSelected(view!!.findNavController())
    }

    /**
     * Every branch that does not return early ends in showImageSourceDialog at the bottom, so the
     * picker opens only after the needed grants.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == AppConstants.REQ_READ_STORAGE_PERMISSION) {
            // An empty result means the request was interrupted, so the same permissions are asked
            // again.
            if (grantResults.isEmpty()) {
                requestPermissions(permissions, AppConstants.REQ_READ_STORAGE_PERMISSION)
                return
            } else {
                // All three requested permissions have to be granted
                val granted = ArrayList<Int>()
                // Counts grants regardless of which permission they belong to; for example, camera
                // and write granted but read denied gives 2, which is not 3, so the read-only
                // request follows.
                for (i in grantResults) {
                    if (i== PackageManager.PERMISSION_GRANTED) {
                        granted.add(i)
                    }
                }
                if (granted.size != 3) {
                    requestReadStoragePermission()
                    return
                }
            }
        } else if (requestCode == REQ_CAMERA_PERMISSION) {
            // A denied camera grant asks again through requestPermission with an explanatory title
            // and message; a grant falls through to the dialog.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val title = resources.getString(R.string.permission_is_needed_title)
                val message = resources.getString(R.string.camera_permission_require)
                requestPermission(Manifest.permission.CAMERA, title, message, REQ_CAMERA_PERMISSION)
                return
            }
        } else if (requestCode == REQ_READ_STORAGE_PERMISSION_ONLY) {
            // This branch returns on both outcomes, so it opens the dialog itself when read access
            // is granted and asks again when it is not.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog()
            } else {
                requestReadStoragePermission()
            }
            return
        } else if (requestCode == REQ_WRITE_STORAGE_PERMISSION) {
            // Same pattern as the camera branch, for write access.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val title = resources.getString(R.string.permission_is_needed_title)
                val message = resources.getString(R.string.write_external_storage_permission_require)
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, title, message, REQ_WRITE_STORAGE_PERMISSION)
                return
            }
        } else {
            return
        }
        // Reached after full success in the combined, camera or write branches.
        showImageSourceDialog()
    }

    /**
     * Asks for read access alone under its own request code, which leads back to the read-only
     * branch above.
     */
    fun requestReadStoragePermission() {
        val title = resources.getString(R.string.permission_is_needed_title)
        val message = resources.getString(R.string.read_external_storage_permission_require)
        requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            title, message, REQ_READ_STORAGE_PERMISSION_ONLY
        )
    }

    /**
     * Offers two items whose indexes match CHOICE_FOR_CAMERA (0) and CHOICE_FOR_STORAGE (1); each
     * choice starts an activity whose result arrives in onActivityResult.
     */
    fun showImageSourceDialog() {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(resources.getString(R.string.change_photo_title))
            setNegativeButton(resources.getString(R.string.cancel_button_text), DismissClickListener)
            setItems(arrayOf(
                    resources.getString(R.string.make_photo_dialog),
                    resources.getString(R.string.select_photo_dialog)),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface, p1: Int) {
                            Timber.d(p1.toString())
                            val intent: Intent
                            if (p1 == CHOICE_FOR_CAMERA) {
                                val values = ContentValues(1).apply {
                                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                                }
                                // Creates an empty JPEG entry first so the camera app writes its
                                // full-size shot there; the entry's URI is kept for the crop step.
                                pendingImageUri = requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                                intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                                    // If no app can take a picture, the click handler returns
                                    // without launching anything.
                                    if (resolveActivity(requireActivity().packageManager) == null) {
                                        return
                                    } else {
                                        putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
                                        // The capture app needs write access to fill the URI and
                                        // read access to it.
                                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                }
                                startActivityForResult(intent, AppConstants.REQ_CODE_CAMERA_FROM_DIALOG)
                            } else if (p1 == CHOICE_FOR_STORAGE) {
                                intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                                    type = "image/*"
                                }
                                startActivityForResult(intent, AppConstants.REQ_CODE_PICK_FROM_GALLERY_FROM_DIALOG)
                            }
                        }
                    })
        }
        builder.show()
    }

    /**
     * Starts the system crop action on the given URI with a 1:1 aspect and 256 by 256 output; on a
     * device without a handler, the error toast is shown instead and no result arrives.
     */
    fun cropImage(imageUri: Uri?) {
        try {
            val intent = Intent("com.android.camera.action.CROP").apply {
                setDataAndType(imageUri, "image/*")
                putExtra("crop", "true")
                putExtra("aspectX", 1)
                putExtra("aspectY", 1)
                putExtra("outputX", 256)
                putExtra("outputY", 256)
                putExtra("return-data", true)
            }
            startActivityForResult(intent, AppConstants.REQ_CODE_CROP_FROM_DIALOG)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(context, getString(R.string.device_doesnt_support_crop), Toast.LENGTH_SHORT).show()
        }

    }

    // Shrinks the avatar picker while an image is shown and restores it when the image is cleared
    private fun setAvatarImage(it: Uri?) {
        // Null shrinks the picker to 0.95 scale with zero translation, since x * 1f - x is 0, and
        // hides the avatar view.
        if (it == null) {
            if (avatarExpanded) {
                avatarExpanded = false
                binding.chatAvatarHolder.visibility = View.INVISIBLE
                val width = binding.newChatAvatarDialogCaller.width.toFloat()
                val height = binding.newChatAvatarDialogCaller.height.toFloat()
                val newWidth = width * 0.95f
                val newHeight = 0.95f * height
                val x = binding.newChatAvatarDialogCaller.x
                val y = binding.newChatAvatarDialogCaller.y
                binding.newChatAvatarDialogCaller.animate()
                        .scaleX(newWidth / width)
                        .scaleY(newHeight / height)
                        .translationX(x * 1f - x)
                        .translationY(1f * y - y)
            }
        } else {
            if (!avatarExpanded) {
                avatarExpanded = true
                binding.chatAvatarHolder.visibility = View.VISIBLE
                val width = binding.newChatAvatarDialogCaller.width.toFloat()
                val height = binding.newChatAvatarDialogCaller.height.toFloat()
                // Scales the picker to a third of its size and offsets it by position / 0.7 minus
                // position; for example, x = 70 gives a translation of 100 - 70 = 30.
                val newWidth = width / 3f
                val newHeight = height / 3f
                val x = binding.newChatAvatarDialogCaller.x
                val y = binding.newChatAvatarDialogCaller.y
                binding.newChatAvatarDialogCaller.animate()
                        .scaleX(newWidth / width)
                        .scaleY(newHeight / height)
                        .translationX(x / 0.7f - x)
                        .translationY(y / 0.7f - y)
            }
            Timber.d("Set new image. Path is $it")
            Timber.d("Internal storage path is ${activity?.filesDir}")
            // The URI is stored in the view model as well as shown, so the save step can pick up
            // the chosen avatar.
            addNewInterlocutorViewModel.setAvatarUri(it)
            binding.chatAvatarHolder.setImageURI(it)
        }
    }

    /**
     * Writes an error on each failing field and saves only when both holders report no error.
     */
    private suspend fun validateInputs(view: View) {
            // The IMEI must be exactly 15 characters, for example 14 digits fails. When adding (id
            // -1), it must also not belong to an existing interlocutor; edits skip the duplicate
            // check.
            if (
                binding.beaconImeiInput.text?.length != 15 ||
                (interlocutorListArgs.interlocutorId == -1L && addNewInterlocutorViewModel.checkIfImeiExist(
                    binding.beaconImeiInput.text.toString()
                ))
            ) {
                binding.beaconImeiInputHolder.error =
                    getString(R.string.interlocutor_imei_input_error_wrong_imei)
            }

            if ( // name
                binding.chatNameInput.text?.isEmpty() ?: true
            ) {
                binding.chatNameInputHolder.error =
                    getString(R.string.interlocutor_name_input_error_empty)
            }

            // Fields are copied into the view model again here because focus-loss saving may not
            // have run for the last edited field.
            if (binding.beaconImeiInputHolder.error == null && binding.chatNameInputHolder.error == null) {
                addNewInterlocutorViewModel.setInterlocutorName(binding.chatNameInput.text.toString())
                addNewInterlocutorViewModel.setInterlocutorImei(binding.beaconImeiInput.text.toString())
                saveChat(view)
            }
    }

    /**
     * Launches in the view model scope, so a save already started is not cancelled by leaving this
     * screen.
     */
    private suspend fun saveChat(view: View) {
        addNewInterlocutorViewModel.viewModelScope.launch {
                val interlocutor = async {
                    // An id of -1 inserts a new record; any other id updates the loaded one.
                    // Either call returns null on failure, which stops navigation.
                    if (interlocutorListArgs.interlocutorId == -1L) {
                        addNewInterlocutorViewModel.saveInterlocutor()
                    } else {
                        addNewInterlocutorViewModel.updateInterlocutor()
                    }
                }.await()
                // The keyboard is hidden before any navigation, including when the save returned
                // null.
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                if (interlocutor == null) {
                    return@launch
                }
                // Edits always return to the quanoza list; the add flow may open a conversation
                // instead.
                when (addNewInterlocutorViewModel) {
                    is EditInterlocutorViewModel -> {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_editInterlocutorDetails_to_quanozaFragment))
                    }
                    is BluetoothViewModel -> {
                        // A count of exactly 1 with an IMEI different from the user's own leads to
                        // creating a dialog with the user and opening its messages; without a
                        // stored user, nothing navigates.
                        val count = addNewInterlocutorViewModel.repository.interlocutorDao.getQuanozaCount()
                        if (count == 1L && interlocutor.imei != addNewInterlocutorViewModel.getUserImei()) {
                            val user = addNewInterlocutorViewModel.repository.userDao.getUser() ?: return@launch
                            val dialogId = addNewInterlocutorViewModel.repository.createDialog(user, interlocutor)
                            findNavController().navigate(ActionAddInterlocutorToMessages(dialogId))
                        } else {
                            findNavController().navigate(ActionOnlyNavDirections(R.id.action_addNewInterlocutor_to_quanozaFragment))
                        }
                    }
                }
        }
    }

    /**
     * Request codes are local to this fragment and only need to differ from each other and from
     * AppConstants' codes handled in onRequestPermissionsResult.
     */
    companion object {
        /**
         * These values must match the order of items in showImageSourceDialog.
         */
        private const val CHOICE_FOR_CAMERA = 0
        private const val CHOICE_FOR_STORAGE = 1
        private const val REQ_CAMERA_PERMISSION = 1965
        private const val REQ_WRITE_STORAGE_PERMISSION = 1995
        private const val REQ_READ_STORAGE_PERMISSION_ONLY = 2002
    }
}
