package callapp.home.mvp.view

interface ShakeAnimator
