// Stand-in for BadgeView (q.rorbin): written from this app's callers; a number or dot badge drawn over a target view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setExactMode(boolean isExact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
