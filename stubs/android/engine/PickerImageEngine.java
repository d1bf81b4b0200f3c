// Stand-in for the media-picker library's image engine (the Glide engine handed to Matisse-style
// pickers, not served). The system picker draws its own thumbnails, so it has nothing to do.
package engine;

public class PickerImageEngine {
}
