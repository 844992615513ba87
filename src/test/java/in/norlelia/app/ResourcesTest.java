/*
 * Robolectric tests over the app's compiled resources. One walks every id in every nested class of
 * R by reflection and checks its type, its entry name and that it loads. The other applies the
 * themes and resolves their colour attributes through the resolve helper.
 */
package in.norlelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdInRIsAResourceOfItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = field.getName();
        assertEquals(name, kind, res.getResourceTypeName(id));
        // Style fields use underscores where the entry name has dots, so the field
        // Theme_App_SplashScreen is compared with the entry Theme.App.SplashScreen.
        assertEquals(kind.equals("style") ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        switch (kind) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(name, res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          case "string": assertFalse(name, res.getString(id).isEmpty()); break;
          case "raw": res.openRawResource(id).close(); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          // A resource type with no case here fails the test, so a new type needs its own loading
          // check.
          default: throw new AssertionError("unexpected type " + kind);
        }
      }
    }
  }

  @Test
  public void themesCarryTheirColours() {
    assertEquals(R.color.colorPrimary, resolve(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimary, resolve(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  /**
   * Applies the style to a fresh theme and returns the id of the resource that the attribute
   * resolves to. Fails if the theme leaves the attribute undefined.
   */
  private int resolve(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value.resourceId;
  }
}
