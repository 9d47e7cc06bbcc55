/*
 * Writes three JPEGs of different shapes and hosts PhotoViewPagerController and
 * PhotoViewController from an ImagePickerControllerTest.Opener in a real activity. The pictures
 * are landscape, portrait, then landscape, so checking whether a shown drawable is taller than it
 * is wide tells which picture is on screen. The pager test checks the page count, the start index
 * and paging to the next picture. The other test checks that the single photo view shows the
 * picture it was given. Images load asynchronously, so each check waits until a drawable is
 * present.
 */
package com.lorvivio.android.filepicker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewPagerControllerTest {

    /**
     * Paths of the three written pictures, in order, filled in setUp.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * The opener only serves as a host to push the controllers from; no result is read here.
     */
    private ImagePickerControllerTest.Opener detail;

    @Before
    public void setUp() throws Exception {
        // Three pictures: landscape, portrait, landscape, so each page shows which one it holds.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, i + ".jpg");
            // Index 1 is 200 × 300, the only portrait picture; indexes 0 and 2 are 300 × 200.
            ImageIO.write(new BufferedImage(i == 1 ? 200 : 300, i == 1 ? 300 : 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
            pictures.add(file.getPath());
        }
        SinglePaneControllerActivity activity = Robolectric.buildActivity(SinglePaneControllerActivity.class).setup().get();
        detail = new ImagePickerControllerTest.Opener();
        activity.getRouter().setRoot(RouterTransaction.with(detail));
        idleUntil("the detail", () -> detail.getView() != null);
    }

    @Test
    public void opensAtTheTappedPictureAndPagesToTheNext() {
        // As the survey detail's carousel does for a tap on its second picture.
        PhotoViewPagerController pager = PhotoViewPagerController.newInstance(pictures, 1);
        detail.pushController(pager);
        idleUntil("the pager", () -> pager.getView() != null);
        ViewPager viewPager = pager.getView().findViewById(R.id.viewpager);

        // One page per picture.
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        // The shown page must be the portrait one, which proves the pager opened at index 1 and
        // not at page 0.
        assertPortrait(true, shownPage(viewPager));

        // false switches without smooth scrolling, so the new page is in place at once.
        viewPager.setCurrentItem(2, false);
        assertPortrait(false, shownPage(viewPager));
    }

    @Test
    public void photoViewShowsItsOnePicture() {
        PhotoViewController photo = PhotoViewController.newInstance(pictures.get(1));
        detail.pushController(photo);
        // The drawable arrives after loading, so the test waits for both the view and the
        // drawable.
        idleUntil("the picture", () -> photo.getView() != null
                && ((ImageView) photo.getView().findViewById(R.id.image)).getDrawable() != null);
        assertPortrait(true, ((ImageView) photo.getView().findViewById(R.id.image)).getDrawable());
    }

    /** The drawable of the page the pager shows, once Glide has loaded it. */
    private static Drawable shownPage(ViewPager viewPager) {
        // A one-element array, so the lambda can store the drawable it finds.
        Drawable[] shown = new Drawable[1];
        idleUntil("the shown page", () -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                // Pages with no width are not laid out yet. The page whose left edge equals the
                // pager's scroll offset is the one in view.
                if (page.getWidth() > 0 && page.getLeft() == viewPager.getScrollX()) {
                    shown[0] = ((ImageView) page).getDrawable();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static void assertPortrait(boolean portrait, Drawable drawable) {
        // Portrait here means the drawable's intrinsic height exceeds its intrinsic width.
        assertEquals(portrait, drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth());
    }
}
